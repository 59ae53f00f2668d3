package com.didiglobal.lolly.utils

/** Which IP versions the device's network has. */
enum class IpStack {
    NONE, IPV4, IPV6, DAUL
}
