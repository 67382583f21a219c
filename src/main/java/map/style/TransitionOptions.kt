/*
 * Holds an optional duration and delay, set through a Builder and fixed once built, and turns them
 * into a map Value keyed "delay" and "duration". Unset fields are written as 0, while equality and
 * hashing compare the nullable fields, so an unset field and one set to 0 give the same Value but
 * unequal objects.
 */
package map.style

import com.mapbox.bindgen.Value

class TransitionOptions private constructor(builder: Builder) {
    private val duration: Long? = builder.duration
    private val delay: Long? = builder.delay
    fun toValue(): Value {
        val hashMap = HashMap<String, Value>()
        // Both keys are always present; the 0 defaults are overwritten only when a value was set.
        hashMap["delay"] = Value(0L)
        hashMap["duration"] = Value(0L)
        if (delay != null) {
            hashMap["delay"] = Value(delay as Long)
        }
        if (duration != null) {
            hashMap["duration"] = Value(duration as Long)
        }
        return Value(hashMap)
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is TransitionOptions -> delay == other.delay && duration == other.duration
            else -> false
        }
    }

    override fun hashCode(): Int {
        // With duration 2 and delay 3, the hash is 31 * 2 + 3 = 65.
        var result = 31 * (duration?.hashCode() ?: 0)
        result = result + (delay?.hashCode() ?: 0)
        return result
    }

    /** Builder for the immutable [TransitionOptions] object. */
    class Builder {
        var duration: Long? = null
            private set
        var delay: Long? = null
            private set

        fun setDuration(duration: Long): Builder {
            this.duration = duration
            return this
        }

        fun setDelay(delay: Long): Builder {
            this.delay = delay
            return this
        }

        /** Builds an immutable [TransitionOptions] object from this builder. */
        fun build(): TransitionOptions {
            return TransitionOptions(this)
        }
    }
}
