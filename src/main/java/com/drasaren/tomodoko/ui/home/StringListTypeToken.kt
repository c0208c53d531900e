/*
 * Gson type token that carries the generic type List<String> for deserializing.
 */
package com.drasaren.tomodoko.ui.home

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
