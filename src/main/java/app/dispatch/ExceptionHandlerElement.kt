package app.dispatch

import ba.o0_2
import ba.z1_2

/**
 * Sealed, so every subclass must sit in this package and module.
 */
sealed class ExceptionHandlerElement : z1_2(), o0_2
