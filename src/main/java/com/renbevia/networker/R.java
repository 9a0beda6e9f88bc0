package com.renbevia.networker;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
        /** The application name. **/
        public static final int app_name = 0x7f0f007b;
    }

    public static final class array {
        private array() {
        }

        /** Indexes of the basalt exceptions. */
        public static final int basalt_exception_indexes = 0x7f030000;
        /** Representation of renbevia Exceptions. */
        public static final int basalt_exceptions = 0x7f030001;

        /** Indexes of the swarm exceptions. */
        public static final int swarm_exception_indexes = 0x7f03001b;
        /** Representation of renbevia Exceptions. */
        public static final int swarm_exceptions = 0x7f03001c;

        /** The swarm error codes. */
        public static final int swarm_codes = 0x7f03001a;
        /** the infos about the error codes. */
        public static final int swarm_code_info = 0x7f030019;

        /** The gender. */
        public static final int gender = 0x7f03000c;
    }
}
