// Stand-in for banner 1.4 (com.youth.banner): told which page was tapped (pages counted from 1).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
