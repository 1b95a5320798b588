/*
 * One password rule with its text, icon and colour for each state; the mutable isValid starts
 * false.
 */
package com.zalmefen.connect.passwordsecurity.models.passwordrules

data class PasswordRule(
    val info_text: String,
    val invalid_icon: String,
    val invalid_text_color: String,
    val rule: String,
    val type: String,
    val valid_icon: String,
    val valid_text_color: String,
    var isValid: Boolean = false
)
