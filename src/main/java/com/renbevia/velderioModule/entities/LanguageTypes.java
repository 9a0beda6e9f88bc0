/*
 * Lists the supported interface languages and converts them to and from two kinds of code:
 * two-letter locale codes, and the three-letter codes returned by getSwarmByLanguageType. Unknown
 * locale strings fall back to ENG, and any constant without a case falls back to the English code.
 */
package com.renbevia.velderioModule.entities;

public enum LanguageTypes {
    ENG,
    RUS,
    ARM,
    TUR,
    GRE,
    POR,
    ESP,
    GER,
    SLK,
    FAS,
    ITA,
    HEB,
    KOR,
    UKR,
    GEO,
    FRA,
    POL,
    CZE,
    /**
     * No locale string maps to NON, and both reverse lookups send it to their default branch,
     * giving "en" and "eng".
     */
    NON,
    CHI_SIMPLIFIED;

    /**
     * Matches exactly and case-sensitively, so "EN", "en_US" or "he" all reach the default and
     * return ENG. Hebrew is matched only as "iw". A null locale throws NullPointerException,
     * because the code switches on a String.
     */
    public static LanguageTypes getLanguageTypeByLocale(String locale) {
        switch (locale) {
            case "en":
                return ENG;
            case "ru":
                return RUS;
            case "hy":
                return ARM;
            case "tr":
                return TUR;
            case "el":
                return GRE;
            case "pt":
                return POR;
            case "es":
                return ESP;
            case "de":
                return GER;
            case "sk":
                return SLK;
            case "fa":
                return FAS;
            case "it":
                return ITA;
            case "iw":
                return HEB;
            case "ko":
                return KOR;
            case "uk":
                return UKR;
            case "ka":
                return GEO;
            case "fr":
                return FRA;
            case "cs":
                return CZE;
            case "pl":
                return POL;
            case "zh":
                return CHI_SIMPLIFIED;
            default:
                return ENG;
        }
    }

    /**
     * Inverse of getLanguageTypeByLocale for every constant except NON. For example, "cs" gives
     * CZE, and CZE gives back "cs". A null argument throws NullPointerException.
     */
    public static String getLocaleByLanguageType(LanguageTypes languageTypes) {
        switch (languageTypes) {
            case ENG:
                return "en";
            case RUS:
                return "ru";
            case ARM:
                return "hy";
            case TUR:
                return "tr";
            case GRE:
                return "el";
            case POR:
                return "pt";
            case ESP:
                return "es";
            case GER:
                return "de";
            case SLK:
                return "sk";
            case FAS:
                return "fa";
            case ITA:
                return "it";
            case HEB:
                return "iw";
            case KOR:
                return "ko";
            case UKR:
                return "uk";
            case GEO:
                return "ka";
            case FRA:
                return "fr";
            case CZE:
                return "cs";
            case POL:
                return "pl";
            case CHI_SIMPLIFIED:
                return "zh";
            default:
                return "en";
        }
    }

    /**
     * Mostly the lowercased constant name, but ESP gives "spa" and CHI_SIMPLIFIED gives "zhh". NON
     * and any unlisted constant give "eng", and null throws.
     */
    public static String getSwarmByLanguageType(LanguageTypes languageTypes) {
        switch (languageTypes) {
            case ENG:
                return "eng";
            case RUS:
                return "rus";
            case ARM:
                return "arm";
            case TUR:
                return "tur";
            case GRE:
                return "gre";
            case POR:
                return "por";
            case ESP:
                return "spa";
            case GER:
                return "ger";
            case SLK:
                return "slk";
            case FAS:
                return "fas";
            case ITA:
                return "ita";
            case HEB:
                return "heb";
            case KOR:
                return "kor";
            case UKR:
                return "ukr";
            case GEO:
                return "geo";
            case FRA:
                return "fra";
            case CZE:
                return "cze";
            case POL:
                return "pol";
            case CHI_SIMPLIFIED:
                return "zhh";
            default:
                return "eng";
        }
    }
}
