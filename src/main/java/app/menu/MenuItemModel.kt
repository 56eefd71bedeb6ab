package app.menu

import androidx.annotation.DrawableRes

/**
 * One entry of the home menu. MainActivity routes a tap by [name]; the row shows [icon], [title]
 * and [designation].
 */
data class MenuItemModel(
    val name: String,
    val title: String,
    val designation: String,
    @DrawableRes val icon: Int,
)
