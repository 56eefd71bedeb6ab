package http2

/** Peer configuration. */
class Settings {
    /**
     * Bit n is set once setting id n has been stored. For example, set(4, 100) then set(7, 65535)
     * gives presentFlags 144 and size() 2.
     */
    private var presentFlags = 0
    private val values = IntArray(SETTINGS)

    fun getHeaderTableSize(): Int {
        // -1 means the peer never sent this setting.
        return if ((presentFlags and (1 shl HEADER_TABLE_SIZE) != 0)) values[HEADER_TABLE_SIZE] else -1
    }

    operator fun set(id: Int, value: Int): Settings {
        // Ids outside 0 until SETTINGS are ignored, leaving both the flags and the values
        // unchanged. Returns this so calls can be chained.
        if (id in values.indices) {
            presentFlags = presentFlags or (1 shl id)
            values[id] = value
        }
        return this
    }

    /** Returns the value stored for `id`, whether or not it has been set. */
    operator fun get(id: Int): Int = values[id]

    /** Returns the number of settings that are present.  */
    fun size(): Int = Integer.bitCount(presentFlags)

    /**
     * Writes `other` into this. If any setting is populated by this and
     * `other`, the value and flags from `other` will be used.
     */
    fun merge(other: Settings) {
        // Only ids set in other are copied, so settings unset there keep this object's values.
        for (i in 0 until SETTINGS) {
            if (other.isSet(i)) {
                set(i, other.get(i))
            }
        }
    }

    /**
     * When unset, there is no limit, so this returns Int.MAX_VALUE.
     */
    fun getMaxConcurrentStreams(): Int = if ((presentFlags and (1 shl MAX_CONCURRENT_STREAMS)) != 0) {
        values[MAX_CONCURRENT_STREAMS]
    } else {
        Int.MAX_VALUE
    }

    /** Returns the initial window size, or 65535 if it has not been set. */
    fun getInitialWindowSize(): Int = if ((presentFlags and (1 shl INITIAL_WINDOW_SIZE)) != 0) {
        values[INITIAL_WINDOW_SIZE]
    } else {
        65535
    }

    /**
     * The caller supplies the value to use when the peer sent none.
     */
    fun getMaxFrameSize(defaultValue: Int): Int = if ((presentFlags and (1 shl MAX_FRAME_SIZE)) != 0) {
        values[MAX_FRAME_SIZE]
    } else {
        defaultValue
    }

    /** Returns true if a value has been set for `id`.  */
    fun isSet(id: Int): Boolean =
        (presentFlags and (1 shl id)) != 0

    companion object {
        /** Header table size setting.  */
        const val HEADER_TABLE_SIZE = 1

        /**
         * The maximum number of concurrent streams.
         */
        const val MAX_CONCURRENT_STREAMS = 4

        /**
         * Size in bytes of the largest frame payload.
         */
        const val MAX_FRAME_SIZE = 5

        /**
         * Window size in bytes.
         */
        const val INITIAL_WINDOW_SIZE = 7

        /** Total number of settings.  */
        const val SETTINGS = 10
    }
}
