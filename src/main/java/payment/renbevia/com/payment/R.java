package payment.renbevia.com.payment;

public final class R {

    private R() {
    }

    @SuppressWarnings({"unused"})
    public static final class string {
        public static final int app_name = 0x7f0f007b;
        public static final int try_again = 0x7f0f05e2;

        private string() {
        }
    }
}
