package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

// Gson type token for MPSolution
@SuppressWarnings({"rawtypes"})
class SolutionTypeToken extends TypeToken<MPSolution> {
    SolutionTypeToken(SolutionLoader loader) {}
}
