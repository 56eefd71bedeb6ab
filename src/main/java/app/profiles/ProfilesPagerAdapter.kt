/*
 * Supplies one ProfilesFragment page per operator title, in the order of OperatorNames.
 */
package app.profiles

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ProfilesPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = OperatorNames.names.size

    override fun getPageTitle(position: Int): CharSequence = OperatorNames.names[position]

    override fun getItem(position: Int): Fragment {
        // Position 0 becomes tab number 1, so position 1 maps to mtn, matching names[1], and
        // titles and operators stay aligned.
        return ProfilesFragment.newInstance(position + 1)
    }

}
