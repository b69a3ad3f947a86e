/*
 * Bundles three small, unrelated behaviours. The analytics logger drops each event and at most
 * writes a debug note that it was skipped. The Glide encoder writes a GIF drawable's raw source
 * bytes to a file. A null-checked test compares two type constructors for equality. The kind
 * passed to the constructor is not stored.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

public class CrashlyticsLogger implements AnalyticsEventLogger, ResourceEncoder {

  public CrashlyticsLogger(int kind) {
  }

  @Override
  public void logEvent(String name, Bundle params) {
    // Level 3 is Log.DEBUG, so the note appears only when debug logging is enabled for the tag.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
    }
  }

  public boolean areEqualTypes(TypeConstructor first, TypeConstructor second) {
    if (first == null) {
      // throwNullArgument always throws; codes 3 and 4 name parameters a and b of
      // assertEqualTypeConstructors in the message.
      throwNullArgument(3);
      throw null;
    }
    if (second == null) {
      throwNullArgument(4);
      throw null;
    }
    return first.equals(second);
  }

  @Override
  public EncodeStrategy getEncodeStrategy(Options options) {
    // SOURCE tells Glide to cache the original data, which encode writes below.
    return EncodeStrategy.SOURCE;
  }

  @Override
  public boolean encode(Object resource, File file, Options options) {
    boolean success;
    GifDrawable gifDrawable = (GifDrawable) ((Resource) resource).get();
    try {
      // A read-only view has its own position, so writing it does not move the decoder's buffer.
      ByteBufferUtil.toFile(gifDrawable.state.frameLoader.gifDecoder.getData().asReadOnlyBuffer(), file);
      success = true;
    } catch (IOException e) {
      // Level 5 is Log.WARN; a failed write is reported by returning false rather than by
      // throwing.
      if (Log.isLoggable("GifEncoder", 5)) {
        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
      }
      success = false;
    }
    return success;
  }

  // Throws for a null argument passed to a @NotNull parameter
  public static void throwNullArgument(int code) {
    // The message is built from the parameter name, the class path and the method name, each
    // picked by code. For example, code 4 gives parameter b of assertEqualTypeConstructors, and a
    // code in neither list, such as 0, gives a and assertEqualTypes.
    Object[] args = new Object[3];
    switch (code) {
      case 1:
      case 4:
        args[0] = "b";
        break;
      case 2:
      case 7:
        args[0] = "typeCheckingProcedure";
        break;
      case 5:
      case 10:
        args[0] = "subtype";
        break;
      case 6:
      case 11:
        args[0] = "supertype";
        break;
      case 8:
        args[0] = "type";
        break;
      case 9:
        args[0] = "typeProjection";
        break;
      default:
        args[0] = "a";
        break;
    }
    args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl";
    switch (code) {
      case 3:
      case 4:
        args[2] = "assertEqualTypeConstructors";
        break;
      case 5:
      case 6:
      case 7:
        args[2] = "assertSubtype";
        break;
      case 8:
      case 9:
        args[2] = "capture";
        break;
      case 10:
      case 11:
        args[2] = "noCorrespondingSupertype";
        break;
      default:
        args[2] = "assertEqualTypes";
        break;
    }
    String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
    throw new IllegalArgumentException(message);
  }
}
