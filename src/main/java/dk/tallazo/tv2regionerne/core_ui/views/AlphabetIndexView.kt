/*
 * Shows a vertical strip of letter rows, '#' followed by the resource alphabet, and scrolls an
 * attached RecyclerView to the adapter position of the letter under the finger. Callers set
 * recyclerView and call computeLetterPositions to build the letter-to-position map, which
 * onTouchEvent then reads on every touch. onLayout spreads the rows evenly with top padding
 * whenever the view's height changes. lastLetter remembers the letter currently touched, so a drag
 * scrolls and vibrates only when the finger reaches a new letter.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.tallazo.tv2regionerne.core_ui.R
import unnamed.Haptics
import unnamed.ThemeColors
import unnamed.dp
import unnamed.scrollPosition

/**
 * Simple view responsible of scrolling [recyclerView] to the position of the currently touched
 * letter.
 */
class AlphabetIndexView : LinearLayout {
    /**
     * Input pair for computeLetterPositions; the same letter may appear many times with different
     * positions.
     */
    class LetterPosition(val letter: Char, val position: Int)

    private val alphabetLazy = lazy {
        /**
         * Only the first character of each resource string is kept, so each entry is reduced to
         * its leading character.
         */
        context.resources.getStringArray(R.array.alphabet).map { it.first() }
    }

    private val alphabet by alphabetLazy

    /**
     * Map where the key is the letter and the value is the position
     * in the adapter that should be scrolled into view.
     */
    private var letterPositions: Map<Char, Int> = emptyMap()

    var recyclerView: RecyclerView? = null

    private var lastLetter: Char? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusableInTouchMode = true
        isClickable = true
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // '#' gets a row but is not in alphabet, so it never gets an entry in the map and touching
        // it falls back to position 0 in onTouchEvent.
        val structureLetters = listOf('#') + alphabet
        for (letter in structureLetters) {
            val tv = TextView(context)
            tv.text = letter.toString()
            tv.includeFontPadding = false
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            tv.setTextColor(ThemeColors.fallbackDarkColor())
            tv.gravity = Gravity.CENTER
            addView(tv)
        }
    }

    companion object {
        /**
         * @param letterPositionsMap Letters paired with their positions in the adapter. Letters
         * without a position fall back to the last position of a previous letter, or 0.
         */
        @JvmStatic
        fun AlphabetIndexView.computeLetterPositions(letterPositionsMap: List<LetterPosition>?) {
            val map = mutableMapOf<Char, Int>()
            alphabet.forEach { map[it] = -1 }
            val letterPositionsGroup = letterPositionsMap?.groupBy { it.letter }
            letterPositionsGroup?.entries?.forEach { (letter, positions) ->
                if (alphabet.contains(letter)) {
                    val minPos = positions.minOfOrNull { it.position } ?: return@forEach
                    map[letter] = minPos
                }
            }
            alphabet.forEachIndexed { index, letter ->
                if (map[letter] == -1) {
                    var found = false
                    for (prevIndex in index - 1 downTo 0) {
                        val prevLetter = alphabet[prevIndex]
                        // Looks only at letters present in the input, not at filled-in map values,
                        // so the walk goes back until it reaches a letter that actually had
                        // positions.
                        val prevPosition = letterPositionsGroup?.get(prevLetter)?.maxOfOrNull { it.position } ?: -1
                        if (prevPosition != -1) {
                            map[letter] = prevPosition
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        map[letter] = 0
                    }
                }
            }
            // Replaces the whole map in one assignment.
            letterPositions = map
        }
    }

    private fun scrollRecyclerTo(pos: Int) {
        // Stopping a running fling first keeps it from carrying the list past the target position.
        recyclerView?.stopScroll()
        when (val layoutManager = recyclerView?.layoutManager) {
            is LinearLayoutManager -> layoutManager.scrollToPositionWithOffset(pos, 0)
            is GridLayoutManager -> layoutManager.scrollToPositionWithOffset(pos, 0)
            else -> layoutManager?.scrollToPosition(pos)
        }
    }

    /**
     * Height that the row padding was last computed for; it starts at 0, so the first layout with
     * a non-zero height applies the padding.
     */
    private var lastHeight = 0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val newHeight = b - t
        if (lastHeight != newHeight) {
            lastHeight = newHeight
            // Each row's height is taken without the top padding that an earlier pass gave it.
            val childrenHeight = children.sumOf { it.height - it.paddingTop }
            // Integer division over the gaps between rows, capped at 4.dp. For example, 300 px of
            // height and rows totalling 270 px across 27 rows give 30 / 26 = 1 px per gap.
            val margin = ((newHeight - childrenHeight) / (childCount - 1)).coerceAtMost(4.dp)
            // The first row gets no top padding, so the spacing falls only between rows.
            children.drop(1).forEach {
                it.setPadding(it.paddingLeft, margin, it.paddingRight, it.paddingBottom)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val preventFutureEvents = event.actionMasked in listOf(
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL
        )
        // lastLetter is kept on release, so a later touch on the same letter takes the ACTION_DOWN
        // branch, which scrolls only if the list has moved away.
        if (preventFutureEvents) return false

        val y = event.y.toInt()
        // The range is half-open, so a y value on the boundary between two rows selects the lower
        // row.
        val itemView = children.firstOrNull { child ->
            y < child.bottom && child.top <= y
        } as? TextView

        itemView?.text?.let { letter ->
            val letterChar = letter.first()
            // '#' and any letter missing from the map both scroll to position 0.
            val position = letterPositions[letterChar] ?: 0

            if (lastLetter == null || letterChar != lastLetter) {
                lastLetter = letterChar

                // Scroll to position if letter has changed
                Haptics.shortVibrateImpact(context, 10L)
                scrollRecyclerTo(position)
            } else if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Scroll to position if touching the same letter, but the recycler is not at
                // the correct position.
                Haptics.shortVibrateImpact(context, 10L)
                val firstPos = recyclerView?.scrollPosition()
                if (firstPos != position) {
                    scrollRecyclerTo(position)
                }
            }
        }

        // Leaving all rows clears lastLetter, so moving back onto the same letter scrolls again.
        if (itemView == null) {
            lastLetter = null
        }
        // Returning true keeps the move events of this gesture coming to the view.
        return true
    }
}
