package services

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ServicesPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

    // get the number of pages
    override fun getCount(): Int {
        // Must equal the size of operatorNames, which is indexed by page position.
        return 3
    }

    // get the title for each page
    override fun getPageTitle(position: Int): CharSequence {
        return operatorNames[position]
    }

    // content fragments
    override fun getItem(position: Int): Fragment {
        // Page 0 becomes operator number 1.
        return ServicesFragment.newInstance(position + 1)
    }





}
