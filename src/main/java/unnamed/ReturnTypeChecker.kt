package unnamed

/**
 * Checks that the return type matches.
 *
 * @property message Text describing what the needed return type is.
 * @property typeFactory Produces the needed return type.
 */
sealed class ReturnTypeChecker(
	expectedType: String,
	private val typeFactory: hb1.() -> bc1
) : cs {

	/**
	 * Built once from expectedType, for example "must return Int" for IntChecker.
	 */
	private val message = "must return $expectedType"

	/**
	 * Passes only when er's type from f() equals the type typeFactory builds on the receiver from
	 * d90.e(er).
	 */
	override fun b(er: er0): Boolean = er.f() == d90.e(er).typeFactory()

	override fun getDescription(): String = message

	object UnitChecker : ReturnTypeChecker("Unit", hb1::y)
	object IntChecker : ReturnTypeChecker("Int", hb1::o)
	/**
	 * When u(j62.BOOLEAN) gives null, this calls hb1.a(63) and then throws, so the check never
	 * silently accepts a missing Boolean type.
	 */
	object BooleanChecker : ReturnTypeChecker("Boolean", {
		u(j62.BOOLEAN) ?: run {
			hb1.a(63)
			throw NullPointerException()
		}
	})
}
