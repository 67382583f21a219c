/*
 * Marks an auto-value-gson adapter factory; factory() returns the concrete JalteroGsonFactoryImpl,
 * which Gson uses as a TypeAdapterFactory.
 */
package com.galnolix.jaltero.data.serializer;

import com.google.gson.TypeAdapterFactory;
import com.ryanharter.auto.value.gson.GsonTypeAdapterFactory;

@GsonTypeAdapterFactory
public abstract class JalteroGsonFactory implements TypeAdapterFactory {
	public static TypeAdapterFactory factory() {
		return new JalteroGsonFactoryImpl();
	}

}
