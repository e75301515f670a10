/*
 * Checks VerifyUtil's input checks while Robolectric records their toasts: the empty-field check
 * and its message, the licence-plate and mobile-number patterns, and the new-password rule.
 */
package com.torvanex.receipt.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VerifyUtilTest {
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun emptyValuesToastTheirName() {
        assertTrue(VerifyUtil.isEmptyThenToast(null, "账号"))
        assertEquals("账号不能为空", toast())
        assertTrue(VerifyUtil.isEmptyThenToast("", "密码"))
        assertEquals("密码不能为空", toast())
        assertFalse(VerifyUtil.isEmptyThenToast("1", "车牌"))
        // A non-empty value shows no toast, so the latest toast is still the one from 118.
        assertEquals("密码不能为空", toast())
    }

    @Test
    fun platesAndPhones() {
        for (plate in listOf("鲁A12345", "鲁AD12345", "冀B1234挂")) assertTrue(plate, VerifyUtil.isCar(plate))
        // Lower-case letters, the letter I, a missing province character, and plates one digit
        // short or too long are all refused.
        for (plate in listOf(null, "", "鲁a12345", "鲁I12345", "A123456", "鲁A1234", "鲁A1234567")) assertFalse("$plate", VerifyUtil.isCar(plate))
        assertTrue(VerifyUtil.isPhone("13800000001"))
        // Eleven digits starting 13 pass. A 12 prefix, ten digits and twelve digits fail.
        for (phone in listOf(null, "12800000001", "1380000000", "138000000012")) assertFalse("$phone", VerifyUtil.isPhone(phone))
    }

    @Test
    fun newPasswordMixesLettersAndDigitsInSixToSixteen() {
        // Each weak case fails for one reason: letters only, digits only, five characters,
        // seventeen characters, or an underscore. Every one gets the same toast.
        for (weak in listOf("abcdef", "123456", "abc12", "A1b2C3d4E5f6G7h8i", "abc12_")) {
            assertFalse(weak, VerifyUtil.isPwValid("a", weak, weak))
            assertEquals("新密码须为6-16位字母和数字的组合", toast())
        }
        // The good cases sit at both ends of the 6 to 16 length range.
        for (good in listOf("abc123", "A1b2C3d4E5f6G7h8")) assertTrue(good, VerifyUtil.isPwValid("a", good, good))
    }
}
