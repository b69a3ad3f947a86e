package unnamed

import android.app.Activity

/**
 * The main activity, for the components that Koin makes and that need one; MainActivity registers
 * it once.
 */
class ActivityHolder(val activity: Activity)
