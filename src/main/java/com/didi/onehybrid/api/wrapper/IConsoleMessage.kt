package com.didi.onehybrid.api.wrapper

import app.hybrid.Payload

/** A message a page wrote to its console, whatever engine draws the page (the payload is the engine's). */
interface IConsoleMessage : Payload {
    fun message(): String?
    fun sourceId(): String?
    fun lineNumber(): Int
}
