/*
 * Registers an empty DLocationPlugin implementation with the service provider under alias_default.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep
import spi.ServiceProvider

@ServiceProvider(DLocationPlugin::class, alias = "alias_default")
@Keep
class DefaultDLocationPlugin : DLocationPlugin
