package unnamed

import android.content.Context
import android.os.Vibrator

object Haptics {
    /**
     * A single short vibration of the given length in milliseconds.
     */
    @Suppress("DEPRECATION")
    fun shortVibrateImpact(context: Context, milliseconds: Long) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(milliseconds)
    }
}
