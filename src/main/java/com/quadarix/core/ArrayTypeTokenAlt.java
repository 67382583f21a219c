/*
 * Another Gson TypeToken for RouteGraph[]; the GraphLoadTask argument is never stored.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

class ArrayTypeTokenAlt extends TypeToken<RouteGraph[]>
{
    ArrayTypeTokenAlt(GraphLoadTask caller) { }

}
