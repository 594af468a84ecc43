/*
 * Holds no members; the private constructor blocks instantiation.
 */
package com.realsil.sdk.support.utilities

class NumberUtils private constructor()
