/*
 * Gson type token that captures the MPDataSet type for generic deserialization.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

class DataSetToken extends TypeToken<MPDataSet> {

    DataSetToken(DataSetLoader dataSetLoader) {

    }
}
