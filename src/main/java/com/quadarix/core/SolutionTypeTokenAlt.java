/*
 * Gson type token that captures MPSolution as a full type for parsing.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

@SuppressWarnings({"rawtypes"})
class SolutionTypeTokenAlt extends TypeToken<MPSolution> {
    SolutionTypeTokenAlt(SolutionLoader loader) {}
}
