/*
 * Places a 50-row RecyclerView beside an AlphabetIndexView in a real activity, and gives the index
 * the first letter and position of every title. It then touches rows of the index, and after each
 * touch checks which list item is the first visible one.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.tallazo.tv2regionerne.core_ui.views.AlphabetIndexView.Companion.computeLetterPositions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppResources

@RunWith(RobolectricTestRunner::class)
class AlphabetIndexViewTest {
    @Test
    fun touchingALetterScrollsTheListToItsFirstItem() {
        AppResources.context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Ten titles each under A, B and D, twenty under E.
        val titles = "ABDEE".flatMap { letter -> List(10) { "$letter$it" } }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = titles.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(activity).apply { height = 100 }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as TextView).text = titles[position]
                }
            }
        }
        val index = AlphabetIndexView(activity, null)
        index.recyclerView = list
        // Every title is passed with its index, several per letter; the checks below expect a
        // letter to scroll to the first of them.
        index.computeLetterPositions(titles.mapIndexed { i, title -> AlphabetIndexView.LetterPosition(title[0], i) })
        activity.setContentView(LinearLayout(activity).apply {
            addView(list, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            addView(index, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        })
        // Lays everything out, so the index's children have their bounds before touch reads them.
        shadowOf(Looper.getMainLooper()).idle()

        // Rows: '#', then the alphabet.
        fun touch(action: Int, row: Char): Int {
            // Child 0 is '#', and each letter follows at its alphabet index plus one; for example,
            // 'D' gives 'D' - 'A' + 1 = 4.
            val child = index.getChildAt(if (row == '#') 0 else row - 'A' + 1)
            val time = SystemClock.uptimeMillis()
            // A point 5 px in, at the vertical middle of the row, in the index's own coordinates.
            index.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 5f, (child.top + child.bottom) / 2f, 0))
            shadowOf(Looper.getMainLooper()).idle()
            return (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }
        // D's first title is at position 20.
        assertEquals(20, touch(MotionEvent.ACTION_DOWN, 'D'))
        assertEquals(10, touch(MotionEvent.ACTION_MOVE, 'B'))
        // C has no titles and falls back to B's last one.
        assertEquals(19, touch(MotionEvent.ACTION_MOVE, 'C'))
        // E's first title is at position 30, the first of its twenty.
        assertEquals(30, touch(MotionEvent.ACTION_MOVE, 'E'))
        // '#' goes back to the top of the list.
        assertEquals(0, touch(MotionEvent.ACTION_MOVE, '#'))
    }
}
