package de.talnolor.tariff;

/**
 * All types of tariff shown in ticket shop.
 *
 */
public enum TariffType {

    CAPTION,
    REMARK,
    HEADLINE_VIEW,
    /**
     * From here on the types are priced entries, each shown in a TariffEntryView.
     */
    TARIFF_WITHOUT_TICKET,
    TARIFF_WITH_URL,
    TARIFF_WITH_EOS_MOBILE_SHOP,
    TARIFF_WITH_HANSE_COM_LIB

}
