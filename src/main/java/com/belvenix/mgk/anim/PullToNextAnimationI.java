package com.belvenix.mgk.anim;

import android.animation.Animator;
import android.view.View;

/**
 * 拉开下一各view的動畫
 */
public interface PullToNextAnimationI {
	/**
	 * 下面的元素上拉时原来的动画
	 * @param view1 出现的动画
	 * @param view2 隐藏的动画
	 */
	public Animator getPullUpAnim(final View view1, final View view2) ;
	/**
	 * 上面的元素下拉时原来的动画
	 */
	public Animator getPullDownAnim( final View view1, final View view2) ;

	/**
	 * 删除元素的动画
	 */
	public Animator getDeleteItemAnim(final View view1,final View view2) ;

}
