/*
 * A settings row that inflates its layout into itself, fills title, subtitle and icon from XML
 * attributes in init, and shows a switch, a text button, an arrow or no action, according to the
 * mode attribute. Assigning optionTheme repaints the background, texts, icon tint, switch tints
 * and button text. Both the active flag and the switch's checked state tint the icon through
 * applyIconTint, which pairs the current theme with checkedPalette or uncheckedPalette. Switch
 * changes reach onToggleChangeListener only once CheckedChangeListener is attached, which in
 * SWITCHER mode happens in a runnable posted from init.
 */
package dk.tallazo.tv2regionerne.feature_settings.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView
import dk.tallazo.tv2regionerne.feature_settings.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import androidx.core.widget.ImageViewCompat
import timber.log.Timber
import unnamed.AppResources
import unnamed.ThemeColorPair
import unnamed.IconThemer
import unnamed.SettingsOptionBinding
import unnamed.TextFormatter
import unnamed.ThemeColors
import unnamed.TintPair
import unnamed.gone
import unnamed.visible
import unnamed.withAlpha

class SettingsOptionView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Passing this with attachToParent true adds the inflated layout as this FrameLayout's child;
     * the private child getters near the end read their views from this binding.
     */
    private val binding =
        SettingsOptionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The dark entry is given alpha 120 here, and the thumb tint below raises it back to 255 for
     * the unchecked state.
     */
    private val uncheckedPalette =
        ThemeColorPair(AppResources.color(R.color.off_cyan), AppResources.color(R.color.black).withAlpha(120))
    private val checkedPalette =
        ThemeColors.DEFAULT_COLORS

    private val textFormatter =
        TextFormatter.create(
            AppResources.string(R.string.settings_with_placeholder),
            null,
            AppResources.drawable(R.drawable.ic_flipped),
            checkedPalette,
        )

    /**
     * ColorStateList uses the first spec that matches, so a checked switch takes index 0 and every
     * other state takes index 1; each colour array below follows this order.
     */
    private val stateList = arrayOf(
        intArrayOf(android.R.attr.state_checked),
        intArrayOf(-android.R.attr.state_checked)
    )

    /**
     * Lazy, so it is built on the first theme assignment while the switch is visible; the first
     * list holds the light colours, the second the dark, and ThemeColors.selectStateList receives
     * both with the theme.
     */
    private val switchThumbTintList: TintPair by lazy {
        TintPair(
            ColorStateList(
                stateList,
                intArrayOf(
                    checkedPalette.light,
                    uncheckedPalette.light,
                )
            ),
            ColorStateList(
                stateList,
                intArrayOf(
                    checkedPalette.dark,
                    uncheckedPalette.dark.withAlpha(255),
                )
            )
        )
    }

    /**
     * Same layout as the thumb tints, but all four track colours carry alpha 120.
     */
    private val switchTrackTintList: TintPair by lazy {
        TintPair(
            ColorStateList(
                stateList,
                intArrayOf(
                    checkedPalette.light.withAlpha(120),
                    uncheckedPalette.light.withAlpha(120),
                )
            ),
            ColorStateList(
                stateList,
                intArrayOf(
                    checkedPalette.dark.withAlpha(120),
                    uncheckedPalette.dark.withAlpha(120),
                )
            )
        )
    }

    /**
     * Defaults to a no-op so CheckedChangeListener can always invoke it; it runs on each switch
     * change once that listener is attached.
     */
    var onToggleChangeListener: (Boolean) -> Unit = NoOpToggleListener
    /**
     * The initial DEFERRED goes straight into the backing field without running this setter, so
     * nothing is repainted until the first assignment.
     */
    var optionTheme: Theme = Theme.DEFERRED
        set(value) {
            field = value
            background = ColorDrawable(ThemeColors.getThemeColor(value))

            BaseTextView.ColorBindingAdapter.run { title.bindColor(value, null) }
            BaseTextView.ColorBindingAdapter.run { subtitle.bindColor(value, null) }
            // In SWITCHER mode the icon follows the switch, as the switch's listener tints it.
            applyIconTint(if (actionSwitch.isVisible) actionSwitch.isChecked else active)

            if (actionSwitch.isVisible) {
                actionSwitch.trackTintList =
                    ThemeColors.selectStateList(value, switchTrackTintList)
                actionSwitch.thumbTintList =
                    ThemeColors.selectStateList(value, switchThumbTintList)
            }

            // An active option keeps its own text, coloured for the new theme.
            if (active) active = true
            else actionButton.setText(textFormatter.format(value), TextView.BufferType.SPANNABLE)

            IconThemer.apply(actionArrow, value, uncheckedPalette)
        }

    /**
     * Like optionTheme, the initial false skips the setter; assigning true shows a fixed string
     * coloured with the theme's colour, false shows the formatter's text for the current theme.
     */
    var active = false
        set(value) {
            field = value

            applyIconTint(value)

            val color = ThemeColors.selectColor(optionTheme, ThemeColors.DEFAULT_COLORS)

            if (value) {
                val builder = SpannableStringBuilder()
                val span = ForegroundColorSpan(color)
                // The builder is empty, so start is 0 and the span covers the whole appended
                // string; INCLUSIVE_EXCLUSIVE means text inserted at the start would take the
                // colour and text appended at the end would not.
                val start = builder.length
                builder.append(AppResources.string(R.string.enable_tvtrack_on_onboarding))
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                actionButton.setText(builder, TextView.BufferType.SPANNABLE)
            }

            else actionButton.setText(textFormatter.format(optionTheme), TextView.BufferType.SPANNABLE) }

    /**
     * Declared before init so it is set by the time the posted runnable or setInitialToggleValue
     * attaches it.
     */
    private val checkedChangeListener =
        CheckedChangeListener(this)

    init {
        // The finally below recycles this TypedArray on every path, including when reading throws.
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SettingsOptionView)

        try {
            styledAttrs.getString(R.styleable.SettingsOptionView_setting)?.let {
                title.text = it
            }

            styledAttrs.getString(R.styleable.SettingsOptionView_settingInformation)?.let {
                subtitle.text = it
            }

            styledAttrs.getDrawable(R.styleable.SettingsOptionView_settingIcon)?.let {
                icon.setImageDrawable(it)
            } ?: run {
                icon.gone()

                title.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginStart = 0
                }
            }

            // A missing or negative attribute value falls back to NONE
            val modeIndex = styledAttrs.getInt(
                R.styleable.SettingsOptionView_optionMode,
                -1,
            )
            // The attribute value is used as a Mode ordinal, so 1 selects BUTTON and 3 selects
            // NONE.
            val mode = if (modeIndex >= 0) Mode.values()[modeIndex] else Mode.NONE

            when (mode) {
                Mode.SWITCHER -> {
                    actionSwitch.visible()
                    actionButton.gone()
                    actionArrow.gone()

                    // Attaching after the posted runnable runs means checked changes made during
                    // construction do not reach onToggleChangeListener.
                    post {
                        actionSwitch.setOnCheckedChangeListener(
                            checkedChangeListener
                        )
                    }
                }

                Mode.BUTTON -> {
                    actionSwitch.gone()
                    actionButton.visible()
                    actionArrow.gone()

                    subtitle.maxLines = 1

                    subtitle.ellipsize = TextUtils.TruncateAt.END
                }

                Mode.ARROW -> {
                    actionSwitch.gone()
                    actionButton.gone()
                    actionArrow.visible()

                    subtitle.maxLines = 1
                    subtitle.ellipsize = TextUtils.TruncateAt.END
                }

                // The arrow's visibility is left as the layout inflated it.
                Mode.NONE -> {
                    actionSwitch.gone()
                    actionButton.gone()
                }
            }

        } catch (e: Throwable) {
            // Any failure while reading attributes is only logged, and construction goes on with
            // the views in whatever state they had reached.
            Timber.e(e)
        } finally {
            styledAttrs.recycle()
        }
    }

    /**
     * The listener is detached while the value is set, so onToggleChangeListener does not fire;
     * the icon is tinted by hand because the listener that would tint it is skipped, and the
     * listener is then attached in every mode.
     */
    fun setInitialToggleValue(value: Boolean) {
        actionSwitch.setOnCheckedChangeListener(null)
        actionSwitch.isChecked = value
        applyIconTint(value)
        actionSwitch.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * A null listener clears the button's click handling.
     */
    fun setOnActionButtonClickListener(
        listener: View.OnClickListener?,
    ) = actionButton.setOnClickListener(listener)

    /**
     * Computed getters, so each access reads the view from the binding again.
     */
    private val actionArrow: ImageView get() = binding.actionArrow
    private val actionButton: BaseTextView get() = binding.actionButton
    private val actionSwitch: SwitchCompat get() = binding.actionSwitch
    private val icon: ImageView get() = binding.icon
    private val subtitle: BaseTextView get() = binding.subtitle
    private val title: BaseTextView get() = binding.title

    /**
     * Resolves one colour from the current optionTheme and the palette chosen by active, and
     * applies it as a single-colour tint list so the icon looks the same in every state.
     */
    fun applyIconTint(
        active: Boolean,
    ) = ImageViewCompat.setImageTintList(
        icon,
        ColorStateList.valueOf(
            ThemeColors.selectColor(
                optionTheme,
                when (active) {
                    true -> checkedPalette
                    false -> uncheckedPalette
                }
            )
        )
    )

    /**
     * The optionMode attribute selects entries by ordinal, so reordering or inserting entries
     * changes what existing layout values mean.
     */
    enum class Mode {
        SWITCHER,
        BUTTON,
        ARROW,
        NONE,
    }

    private object NoOpToggleListener : (Boolean) -> Unit {
        override fun invoke(active: Boolean) = Unit
    }

    /**
     * Tints the icon before calling onToggleChangeListener, so the listener runs with the icon
     * already matching the new checked state.
     */
    private class CheckedChangeListener(
        private val optionView: SettingsOptionView,
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            optionView.applyIconTint(isChecked)

            optionView.onToggleChangeListener.invoke(isChecked)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The row's subtitle, for its binding to set.
         */
        @JvmStatic
        fun subtitleOf(view: SettingsOptionView): BaseTextView = view.subtitle
    }
}
