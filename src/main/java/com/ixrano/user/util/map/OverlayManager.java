/*
 * Base for drawing a batch of map overlays supplied by a subclass and tracking them so they can be
 * removed or framed together. show clears the previous batch first, then adds each option to the
 * map and records the overlay the map returns. clear removes the recorded overlays, and zoomToFit
 * frames the recorded markers. Each of these methods does nothing while no map is set.
 */
package com.ixrano.user.util.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理overlay的基类
 */
public abstract class OverlayManager implements
		BaiduMap.OnMarkerClickListener,BaiduMap.OnPolylineClickListener {

	/**
	 * Options added by the last show; clear empties this list.
	 */
	private List<OverlayOptions> options;
	
	/**
	 * 百度地图参数
	 */
	BaiduMap map = null;

	/**
	 * Overlays returned by the map, one per option and in the same order; clear walks this list to
	 * remove them from the map.
	 */
	List<Overlay> overlays;

	/**
	 * 构造函数
	 * 
	 * @param baiduMap
	 *            BaiduMap
	 */
	public OverlayManager(BaiduMap baiduMap) {
		this.map = baiduMap;
		if (options == null) {
			options = new ArrayList<OverlayOptions>();
		}
		if(this.overlays == null){
			overlays = new ArrayList<Overlay>();
		}
	}

	/**
	 * Only changes the map used by later calls; overlays already recorded stay on the list.
	 */
	public void setMap(BaiduMap baiduMap){
		this.map = baiduMap;
	}
	/**
	 * 通常此处fetch数据，并构造OverlayOption
	 * 
	 * @return OverlayOptions
	 */
	 public abstract List<OverlayOptions> createOptions();


	/**
	 * 清除已有覆盖物后，添加覆盖物到地图中
	 */
	public final void show() {
		if(map == null)
			return ;
		// Clearing first keeps repeated show calls from stacking duplicate overlays.
		clear();
		if(createOptions() != null)
			this.options.addAll(createOptions());
		for(OverlayOptions opt : this.options){
			this.overlays.add(map.addOverlay(opt));
		}
	}

	/**
	 * 清除所有Overlay
	 */
	public final void clear() {
		if(map == null)
			return ;
		for (Overlay m: overlays) {
			m.remove();
		}
		this.options.clear();
		this.overlays.clear();
	}

	/**
	 * 缩放地图，使所有Overlay都在合适的视野内<br>
	 * 注： 该方法只对Marker类型的overlay有效
	 */
	public void zoomToFit() {
		if(map == null)
			return ;
		if (this.overlays.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			// Non-marker overlays such as polylines add no points, so they can fall outside the
			// framed view.
			for (Overlay overlay : this.overlays) {
				// 只按marker 缩放
				if (overlay instanceof Marker) {
					builder.include(((Marker) overlay).getPosition());
				}
			}
			// The bounds span every recorded marker position; for example, two markers give the
			// rectangle covering both.
			map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder
					.build()));
		}
	}

}
