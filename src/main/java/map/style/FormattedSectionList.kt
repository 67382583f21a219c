package map.style

import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.types.FormattedSection

class FormattedSectionList :
  ArrayList<FormattedSection>() {
    /** Converts the sections into a [Value] list. */
    fun toValue(): Value {
        // Each section converts itself, and list order is kept in the result.
        return Value(this.map { element -> element.toValue() })
    }

    companion object
}
