package unnamed

/**
 * As an expansion starts, lets the text show all its lines.
 */
class ExpandStartListener(private val expanding: Boolean, private val binding: ExpandingTextViewBinding) : () -> Unit {
    override fun invoke() {
        if (expanding) {
            binding.shortText.maxLines = Int.MAX_VALUE
        }
    }
}

/**
 * As a collapse ends, cuts the text back to the collapsed line count.
 */
class ExpandStopListener(private val expanding: Boolean, private val binding: ExpandingTextViewBinding) : () -> Unit {
    override fun invoke() {
        if (!expanding) {
            binding.shortText.maxLines = binding.props!!.collapsedMaxLines
        }
    }
}
