/*
 * Gson TypeToken carrying RouteGraph[]; the constructor ignores its argument.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

class ArrayTypeToken extends TypeToken<RouteGraph[]>
{
    ArrayTypeToken(GraphLoadTask caller) { }

}
