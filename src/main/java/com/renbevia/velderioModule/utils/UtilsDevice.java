/*
 * Collects Android view helpers and number formatting for balances and stakes. Decimal output from
 * the shared df formatter truncates toward zero and uses a dot separator. The input filters accept
 * an edit only when the text it would produce still matches a pattern; otherwise they restore the
 * replaced characters. The locale and status bar helpers change the running resources and window
 * directly.
 */
package com.renbevia.velderioModule.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.atermenji.android.iconicdroid.IconicFontDrawable;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.MyApplication;
import com.renbevia.velderioModule.entities.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class UtilsDevice {

    /**
     * Shared by the balance and floatNumber methods; the static block sets DOWN rounding and US
     * symbols, so 1.239f formats as "1.23" and 2.50f as "2.5".
     */
    private static DecimalFormat df = new DecimalFormat("#.##");
    public static final CurrencyFormatInputFilter CURRENCY_FORMAT_INPUT_FILTER = new CurrencyFormatInputFilter();
    public static final StakeFormatInputFilter STAKE_FORMAT_INPUT_FILTER = new StakeFormatInputFilter();

    static {
        df.setRoundingMode(RoundingMode.DOWN);
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
    }

    public static void setEditTextMaxLength(int length, EditText editText) {
        // Replaces every filter already on the field, so a currency or stake filter set earlier is
        // dropped.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(FilterArray);
    }

    public static int getScreenWidth(@NonNull Context _context) {
        return _context.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressWarnings("unused")
    public static int dp2px(Context context, int dpValue) {
        // The float result is cut to an int: 10 dp at density 1.5 gives 15, and 3 dp gives 4 (4.5
        // truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static void initFont(View _view, IconicFontDrawable _iconicFontDrawable) {
        // setBackground only exists from API 16, so older devices use the older setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            _view.setBackgroundDrawable(_iconicFontDrawable);
        } else {
            _view.setBackground(_iconicFontDrawable);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // returns 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static LinearLayout.LayoutParams setStatusBar(Toolbar _toolbar, Context context) {
        int currentApiVersion = DataController.getInstance().getCurrentApiVersion();
        LinearLayout.LayoutParams _lp = (LinearLayout.LayoutParams) _toolbar.getLayoutParams();
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            Window w = ((Activity) context).getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            _lp.setMargins(0, 0, 0, 0);
        }
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = ((Activity) context).getWindow();
            w.setStatusBarColor(context.getResources().getColor(R.color.status_bar_color));
        }

        return _lp;
    }

    public static String balanceWithFormat(float _currentBalance) {
        return df.format(_currentBalance);
    }

    /**
     * Unlike df, this formatter keeps the default HALF_EVEN rounding, so 1.236f with false gives
     * 1.24, while true keeps three places.
     */
    public static float balanceWithFormatInFloat(float _currentBalance, boolean moreThenTwo) {
        DecimalFormat format;
        if (moreThenTwo) {
            format = new DecimalFormat("#.###");
        } else {
            format = new DecimalFormat("#.##");
        }
        format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        return UtilsDevice.replaceCommaFloatValue(format.format(_currentBalance));
    }

    public static String balanceWithFormat(BigDecimal _currentBalance) {

        return df.format(_currentBalance);
    }

    public static float floatNumber(float value) {
        // Re-applies the settings from the static block before formatting, then parses the text
        // back, so 3.14159f returns 3.14f.
        df.setRoundingMode(RoundingMode.DOWN);
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        return Float.parseFloat(df.format(value));
    }

    public static String floatNumberToString(float value) {
        // Keeps three places, truncated: 2.0f gives "2" and 1.2349f gives "1.234".
        DecimalFormat decimalFormat = new DecimalFormat("#.###");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        return decimalFormat.format(value);
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void setLocale(Context context, String language) {
        // Updates the application's stored locale, the JVM default and the context's resources, so
        // later resource lookups and default-locale formatting follow the new language. From API
        // 17 the layout direction follows it too, for example right-to-left for Arabic.
        Locale myLocale = new Locale(language);
        MyApplication.setLocale(myLocale);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(config.locale);
        }

        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static float replaceCommaFloatValue(String valueFloat) {
        // Accepts either decimal separator, so "1,5" becomes 1.5; text that is still not a number
        // makes Float.valueOf throw NumberFormatException.
        valueFloat = valueFloat.replace(",", ".");
        return Float.valueOf(valueFloat);
    }

    private static class ShabaNumberInputFilter implements InputFilter {
        Pattern mPattern = Pattern.compile("^((0|([1-9](\\d+)?))(\\.\\d{0,3})?)?$");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The candidate text is dest with the range dstart..dend replaced by source. Returning
            // that replaced range cancels the edit, and returning null keeps it; the other filters
            // below work the same way.
            String mS = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            Matcher _m = mPattern.matcher(mS);
            if (!_m.matches())
                return dest.subSequence(dstart, dend);
            return null;
        }
    }

    public static class ShabaFormatInputFilter implements InputFilter {
        Pattern mPattern;
        AppConfig.MainConfig.RegistrationConfig config;

        /**
         * Deleting all the text also passes through filter, so a pattern that rejects the empty
         * string stops the field from being cleared.
         */
        public ShabaFormatInputFilter(Pattern pattern) {
            mPattern = pattern;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String mS = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            Matcher _m = mPattern.matcher(mS);
            if (!_m.matches())
                return dest.subSequence(dstart, dend);
            return null;
        }
    }


    public static class StakeFormatInputFilter implements InputFilter {

        /**
         * Allows empty text, "0", or an integer without a leading zero, then an optional dot and
         * up to three digits: "12.345" and "12." pass, while "012", ".5" and "12.3456" are
         * rejected.
         */
        Pattern mPattern = Pattern.compile("^((0|([1-9](\\d+)?))(\\.\\d{0,3})?)?$");

        private StakeFormatInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String mS = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            Matcher _m = mPattern.matcher(mS);
            if (!_m.matches()) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }

    public static class CurrencyFormatInputFilter implements InputFilter {

        /**
         * Used when the text has a dot: the integer part is "0" or 1 to 11 digits not starting
         * with 0, followed by up to six decimals.
         */
        Pattern mPattern = Pattern.compile("^((0|([1-9](\\d{1,10})?))(\\.\\d{0,6})?)?$");
        /**
         * Used when there is no dot, with the same integer rule: "05" and the 12-digit
         * "123456789012" are rejected, while empty text passes.
         */
        Pattern mPattern_2 = Pattern.compile("^((0|([1-9](\\d{1,10})?))?)?$");

        private CurrencyFormatInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            String mS = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            Matcher _m;
            if (mS.contains(".")) {
                LogUtils.i("HK_LOG", "containts => . <=");
                _m = mPattern.matcher(mS);
            } else {
                LogUtils.i("HK_LOG", "not containts");
                _m = mPattern_2.matcher(mS);
            }
            if (!_m.matches()) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }
}
