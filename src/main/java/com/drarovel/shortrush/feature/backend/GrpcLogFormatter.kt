package com.drarovel.shortrush.feature.backend

/** 日志内容格式化：隐藏授权头、令牌、密码、授权码和校验码 */
internal class GrpcLogFormatter {
    fun format(value: Any?): String = scrub(value.toString())

    // Messages and metadata print as key=value pairs; the value of a secret key is masked up to
    // the next separator, and a bare Bearer credential anywhere in the text is masked too.
    fun scrub(text: String): String = text
        .replace(secretPair) { "${it.groupValues[1]}${it.groupValues[2]}$Masked" }
        .replace(bearer, "Bearer $Masked")

    private companion object {
        const val Masked = "██"
        val secretPair = Regex(
            "(?i)(?<![\\w-])(authorization|access_token|refresh_token|token|password|code|authorization_code|code_verifier|verifier)(\\s*[=:]\\s*)[^,}\\]\\n]*"
        )
        val bearer = Regex("(?i)Bearer\\s+[^\\s,}\\]]+")
    }
}
