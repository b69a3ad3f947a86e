package unnamed

import android.text.TextUtils
import android.widget.TextView

/**
 * Limits textView to maxLines, ending the text in an ellipsis where it is cut.
 */
class EllipsisRunnable(private val textView: TextView, private val maxLines: Int) : Runnable {
    override fun run() {
        textView.maxLines = maxLines
        textView.ellipsize = TextUtils.TruncateAt.END
    }
}
