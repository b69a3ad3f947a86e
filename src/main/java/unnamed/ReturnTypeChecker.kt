package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.util.Check

/**
 * Checks that the return type matches.
 *
 * @property message Text describing what the needed return type is.
 * @property typeFactory Produces the needed return type.
 */
sealed class ReturnTypeChecker(
	expectedType: String,
	private val typeFactory: KotlinBuiltIns.() -> KotlinType
) : Check {

	/**
	 * Built once from expectedType, for example "must return Int" for IntChecker.
	 */
	private val message = "must return $expectedType"

	/**
	 * Passes only when the function's return type equals the type typeFactory builds on the
	 * function's built-ins.
	 */
	override fun check(functionDescriptor: FunctionDescriptor): Boolean =
		functionDescriptor.returnType == DescriptorUtilsKt.getBuiltIns(functionDescriptor).typeFactory()

	override fun getDescription(): String = message

	object UnitChecker : ReturnTypeChecker("Unit", KotlinBuiltIns::getUnitType)
	object IntChecker : ReturnTypeChecker("Int", KotlinBuiltIns::getIntType)
	/**
	 * When getPrimitiveKotlinType(PrimitiveType.BOOLEAN) gives null, this reports null parameter 63
	 * and then throws, so the check never silently accepts a missing Boolean type.
	 */
	object BooleanChecker : ReturnTypeChecker("Boolean", {
		getPrimitiveKotlinType(PrimitiveType.BOOLEAN) ?: run {
			KotlinBuiltIns.`$$$reportNull$$$0`(63)
			throw NullPointerException()
		}
	})
}
