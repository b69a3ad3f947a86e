/*
 * Checks that SearchStorage reads previous search queries stored as JSON in shared preferences,
 * and gives an empty list when nothing is stored or the stored JSON has the wrong shape.
 */
package dk.tallazo.tv2regionerne.feature_search.data.storage

import android.content.Context
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchStorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Writes straight to the preferences file and key the storage reads. commit writes
     * synchronously, so the next load sees the value.
     */
    private fun storeQueries(json: String?) =
        context.getSharedPreferences("config_prefs_file", Context.MODE_PRIVATE).edit().putString("queries", json).commit()

    @Test
    fun previousQueriesAreReadAndUnreadableOnesGiveNone() {
        val storage = SearchStorage(context, Moshi.Builder().build())
        assertEquals(emptyList<String>(), storage.loadPreviousSearch().queries)

        storeQueries("""{"queries":["valg","vejret"]}""")
        assertEquals(listOf("valg", "vejret"), storage.loadPreviousSearch().queries)

        // Here queries is a string instead of an array, and the load still yields an empty list
        // rather than throwing.
        storeQueries("""{"queries":"valg"}""")
        assertEquals(emptyList<String>(), storage.loadPreviousSearch().queries)
    }
}
