/*
 * One class implements several callback interfaces, and the kind given at construction picks the
 * branch in apply_2, b and f. Kind 1 reads the first long from a cursor, and any other kind maps a
 * settings entity to settings. Kinds 5 and 6 each get their own one-element extractor array, with
 * a third array for every other kind. Kind 4 and the rest take separate paths in b. e, g, c and h
 * behave the same for every kind.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.JsonReader;

import dk.tallazo.tv2regionerne.feature_settings.data.dtos.MyNewsSettingsEntity;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class TaggedProcessor implements zi2.b, wy, ij0, dl1.g, ne1.a, b20.a, zq0 {

    public static final TaggedProcessor CURSOR_LONG_READER = new TaggedProcessor(1);
    public static final TaggedProcessor RESOURCE_CLOSER = new TaggedProcessor(4);
    public static final TaggedProcessor DRM_EXTRACTOR_SET = new TaggedProcessor(5);
    public static final TaggedProcessor SEGMENT_EXTRACTOR_SET = new TaggedProcessor(6);
    public static final TaggedProcessor DEFAULT_EXTRACTOR_SET = new TaggedProcessor(7);
    public static final TaggedProcessor FORMAT_PROBE = new TaggedProcessor(8);
    public static final TaggedProcessor SETTINGS_MAPPER = new TaggedProcessor(9);
    public static final TaggedProcessor PLAIN_EXTRACTOR_SET = new TaggedProcessor(10);
    public static final TaggedProcessor FALLBACK_EXTRACTOR_SET = new TaggedProcessor(11);
    public static final TaggedProcessor ENTITY_MAPPER = new TaggedProcessor(12);
    /**
     * Selects the branch in apply_2, b and f only.
     */
    public final int kind;

    @Override
    public Object apply_2(Object obj) {
        switch (this.kind) {
            case 1: {
                Cursor cursor = (Cursor) obj;
                ef0 encoding = zi2.u;
                // Only the first column of the next row is read; an empty cursor gives 0, the same
                // as a stored zero.
                return Long.valueOf(cursor.moveToNext() ? cursor.getLong(0) : 0L);
            }
            default: {
                // Every kind other than 1 lands here, so a non-entity argument throws
                // ClassCastException.
                MyNewsSettingsEntity myNewsSettingsEntity = (MyNewsSettingsEntity) obj;
                Intrinsics.checkNotNullParameter(myNewsSettingsEntity, "it");
                return myNewsSettingsEntity.toSettings();
            }
        }
    }

    @Override
    public void b(Object obj) {
        switch (this.kind) {
            case 4:
                ((tc0.a) obj).b();
                return;
            default:
                ((kj2.c) obj).b.a();
                return;
        }
    }

    // Reports the device form factor from the system features.
    @Override
    public String e(Object obj) {
        Context context = (Context) obj;
        int sdkInt = Build.VERSION.SDK_INT;
        // Checks run in order, so a device with several features gets the first match; automotive
        // is tested only from API 23, embedded from API 26, and no match gives an empty string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                : sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                : sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded"
                : "";
    }

    @Override
    public int g(Object obj) {
        yk1 codecInfo = (yk1) obj;
        Pattern pattern = dl1.a;
        // Returns 1 for codec names starting with "OMX.google", otherwise 0.
        return codecInfo.a.startsWith("OMX.google") ? 1 : 0;
    }

    public TaggedProcessor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object c(JsonReader jsonReader) throws IOException {
        // Same for every kind; the reader goes straight to the static helper.
        return b20.d(jsonReader);
    }

    @Override
    public dj0[] f() {
        switch (this.kind) {
            case 5:
                // Each call builds a fresh array holding a new extractor, so callers never share
                // one.
                return new dj0[]{new sl0(0)};
            case 6:
                return new dj0[]{new bt1(0)};
            default:
                return new dj0[]{new t82()};
        }
    }

    @Override
    public dj0[] h(Uri uri, Map map) {
        return hj0.a(this, uri, map);
    }
}
