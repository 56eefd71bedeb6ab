/*
 * Holds a fixed list of home-menu entries, built once per view model instance and kept with it
 * across configuration changes.
 */
package app.main

import androidx.lifecycle.ViewModel
import app.menu.MenuItemModel
import com.torderex.soc.R

/**
 * The home screen's view model: the four entries of the menu, in the order they are shown.
 */
class ProfileModel : ViewModel() {

    /**
     * The keys in the first position must stay unique and unchanged, since taps are matched on
     * them; the shown texts are literals, not string resources.
     */
    val items: List<MenuItemModel> = listOf(
        MenuItemModel(
            "PROFILES",
            "Profils",
            "Découvrez les profils Orange, MTN et Moov et activez celui qui vous convient",
            R.drawable.ic_profiles
        ),
        MenuItemModel(
            "USSD_SERVICES",
            "Services USSD",
            "Tous les codes USSD de vos opérateurs, à composer en un clic",
            R.drawable.ic_ussd_services
        ),
        MenuItemModel(
            "SHARE_APP",
            "Partager l'application",
            "Faites découvrir Services Mobiles CI à vos proches",
            R.drawable.ic_share_app
        ),
        MenuItemModel(
            "HYPERFASTPAY",
            "HyperFastPay",
            "Payez et transférez de l'argent rapidement depuis votre mobile",
            R.drawable.ic_pay
        ),
    )
}
