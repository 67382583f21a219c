/*
 * Captures the BookingDto type so Gson can parse JSON into a BookingDto.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

class BookingTypeToken extends TypeToken<BookingDto> {
}
