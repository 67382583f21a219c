/*
 * Gson type token that captures MPDataSet as a reflectable type for JSON parsing.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

class DataSetTypeToken extends TypeToken<MPDataSet>
{
    DataSetTypeToken(DataSetLoader dataSetLoader)
    {
    }
}
