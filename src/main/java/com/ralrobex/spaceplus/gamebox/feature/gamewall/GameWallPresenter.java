/*
 * Loads game ads from one of two ad SDKs and pushes them to the game-wall view, sorted by rating
 * from highest to lowest. create picks the subclass from AdConfig.isBaiduAdEnabled(), and load()
 * only logs and delegates to that subclass's loadAd. Each subclass reports load results as events,
 * calls showGames or showEmpty, and later fills each adapter cell in bindItem with an icon, a name
 * and a rating. Ad callbacks are routed to view.reportClick().
 */
package com.ralrobex.spaceplus.gamebox.feature.gamewall;

import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.spaceplus.base.utils.DebugUtils;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.config.AdConfig;
import com.ralrobex.spaceplus.gamebox.ad.mobvista.AdPreloader;
import com.ralrobex.spaceplus.gamebox.ad.mobvista.SimpleNativeAdListener;
import com.ralrobex.spaceplus.gamebox.event.GameBoxEvent;
import com.ralrobex.spaceplus.gamebox.image.IconTransformation;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class GameWallPresenter implements GameWallContract.Presenter {
    protected GameWallContract.View2 view;

    public static GameWallPresenter create(GameWallContract.View2 view) {
        if (AdConfig.isBaiduAdEnabled()) {
            return new BaiduPresenter(view);
        } else {
            return new MobvistaPresenter(view);
        }
    }

    @Override
    public GameWallContract.View2 getView() {
        return view;
    }

    /**
     * Private, so only the two nested subclasses can extend it, and each presenter is tied to its
     * view from construction.
     */
    private GameWallPresenter(GameWallContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this); // Just link the presenter to the view
        Log.d("GameWall", "Create " + getClass().getSimpleName());
    }

    @Override
    public void load() {
        if (DebugUtils.isDebug()) {
            Log.i("GameWall", "Start to load game ad: " + getClass().getSimpleName());
        }
        loadAd();
    }

    /**
     * Serves as the a_2 implementation passed to nativeAd. a(List) sorts and shows the list it
     * receives, and a(error) shows the empty state and retries a limited number of times.
     */
    private static class BaiduPresenter extends GameWallPresenter implements com.duapps.ad.c.a_2 {
        com.duapps.ad.c.b_2 nativeAd;
        /**
         * Counts retries since the last loadAd. While it is 0 to 4, another nativeAd.a() call is
         * still allowed.
         */
        int retryCount = 0;

        private BaiduPresenter(GameWallContract.View2 view) {
            super(view);
            // Receives the application context rather than the fragment's own context.
            nativeAd = new com.duapps.ad.c.b_2(view.getContext().getApplicationContext(), 150175, 6);
        }

        @Override
        public void destroy() {
            nativeAd.a(null);
            nativeAd.c();
        }

        @Override
        public void loadAd() {
            nativeAd.a(this);

            // Reset before each request, so a resume after earlier failures starts again with all
            // five retries.
            retryCount = 0;
            nativeAd.a();
            if (DebugUtils.isDebug()) {
                Log.i("GameWall", "Baidu Start");
            }
        }

        @Override
        public void a(List list) {
            if (DebugUtils.isDebug()) {
                Log.i("GameWall", "Baidu.size() = " + list.size());
            }
            GameBoxEvent.report(view.getEntry(), "12", null, null, null);

            // Sorts in place by the same derived rating that bindItem displays. r2 > r1 returns 1,
            // which puts the higher-rated ad first.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o, Object o2) {
                    com.duapps.ad.entity.a.a_2 ca1 = (com.duapps.ad.entity.a.a_2) o;
                    com.duapps.ad.entity.a.a_2 ca2 = (com.duapps.ad.entity.a.a_2) o2;
                    double r1 = calculateRating(ca1);
                    double r2 = calculateRating(ca2);
                    return r2 > r1 ? 1 : r2 < r1 ? -1 : 0;
                }
            });

            if (view.isActive()) {
                view.showGames(list);
            } else {
                view.showEmpty();
            }

            if (DebugUtils.isDebug()) {
                Log.i("GameWall", "Baidu fill");
            }
            nativeAd.b();
        }

        @Override
        public void a(com.duapps.ad.a_2 error) {
            if (DebugUtils.isDebug()) {
                Log.i("GameWall", "Baidu error " + error.a() + ", " + error.b());
            }
            GameBoxEvent.report(view.getEntry(), "13", null, null, null);

            // showEmpty comes before any retry, and a later successful a(List) replaces it with
            // games.
            if (view.isActive()) {
                view.showEmpty();
            }

            // These error codes stop any further retry
            if (error.a() == 3000 || error.a() == 1000 || error.a() == 1002 || error.a() == 1003) {
                // Setting 5 makes the check below fail at once, because 5 < 5 is false, so
                // nativeAd.b() runs instead of another a().
                retryCount = 5;
            }
            // The post-increment allows five retries. Errors seen at counts 0 to 4 call a() again,
            // and the sixth error, at count 5, falls through to b().
            if (retryCount++ < 5) {
                if (DebugUtils.isDebug()) {
                    Log.i("GameWall", "Baidu Start");
                }
                nativeAd.a();
            } else {
                if (DebugUtils.isDebug()) {
                    Log.i("GameWall", "Baidu fill");
                }
                nativeAd.b();
            }
        }

        private double calculateRating(com.duapps.ad.entity.a.a_2 ca) {
            // Seeding with the hash of ca.i(), the same value shown as the name, makes the rating
            // repeatable, so the sort order and the displayed number agree. nextDouble() + 4 lies
            // in [4.0, 5.0).
            Random random = new Random(ca.i().hashCode());
            double r = random.nextDouble() + 4;
            if (r > 5.0) {
                r = 5.0 / r + 4;
            }
            return r;
        }

        @Override
        public void bindItem(GameWallAdapter.ItemHolder holder, Object item, boolean isTopOne) {
            final com.duapps.ad.entity.a.a_2 ca = (com.duapps.ad.entity.a.a_2) item;
            double finalRate = calculateRating(ca);
            // Clears any long-click listener left on a recycled cell.
            holder.itemView.setOnLongClickListener(null);
            // Fallback for when both image getters return empty, so Picasso is never given an
            // empty path.
            String finalUrl = "http://localhost/none.png";

            // ca.f() is preferred, and ca.e() is tried only when f() is empty.
            String url = ca.f();
            if (!TextUtils.isEmpty(url)) {
                finalUrl = url;
            }
            if (TextUtils.isEmpty(url)) {
                String url2 = ca.e();
                if (!TextUtils.isEmpty(url2)) {
                    finalUrl = url2;
                }
            }
            // Reported only while binding the first ad cell, and again each time that cell is
            // rebound.
            if (isTopOne) {
                GameBoxEvent.report(view.getEntry(), "14", null, null, null);
            }
            Picasso.with(holder.icon.getContext()).load(finalUrl)
                    .placeholder(R.drawable.game_box_gamerecemand_default)
                    .transform(new IconTransformation()).into(holder.icon);
            holder.name.setText(ca.i());
            // Shows one decimal place, so a derived 4.37 appears as 4.4.
            holder.rate.setText(String.format("%.1f", finalRate));
            ca.a(holder.itemView);
            // Of the three overrides, only the no-argument a() does anything: it calls
            // view.reportClick().
            ca.a(new com.duapps.ad.b_2() {

                @Override
                public void a(com.duapps.ad.entity.a.a_2 ad) {

                }

                @Override
                public void a(com.duapps.ad.a_2 error) {

                }

                @Override
                public void a() {
                    view.reportClick();
                }
            });
        }
    }


    /**
     * Keeps the MvNativeHandler built in loadAd in a field that bindItem and destroy also use, so
     * bindItem depends on an earlier loadAd.
     */
    private static class MobvistaPresenter extends GameWallPresenter {
        private MvNativeHandler handler;

        public MobvistaPresenter(GameWallContract.View2 view) {
            super(view);
        }

        @Override
        public void loadAd() {
            Map<String, Object> properties = MvNativeHandler.getNativeProperties(AdPreloader.GAME_WALL_UNIT_ID);
            // Asks for six ads, matching the adapter's six-cell cap.
            properties.put("ad_num", 6);
            properties.put("catetory", "1");
            // A new handler is built on every load, which means on every resume. The previous one
            // is released first.
            if (handler != null) {
                handler.release();
            }
            handler = new MvNativeHandler(properties, view.getContext());
            handler.addTemplate(new NativeListener.Template(3, 6));
            handler.setAdListener(new SimpleNativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> campaigns, int template) {

                    // The sort works on a copy, leaving the list passed to the callback in its
                    // original order.
                    List<Campaign> list_copy = new ArrayList<>();
                    list_copy.addAll(campaigns);
                    if (DebugUtils.isDebug()) {
                        Log.i("GameWall", "campaigns.size() = " + list_copy.size());
                    }
                    // Sends the count as a string, so 4 campaigns report "4".
                    GameBoxEvent.report(view.getEntry(), "8", null, String.valueOf(list_copy == null ? 0 : list_copy.size()), "0");

                    // When the view is inactive, neither showGames nor showEmpty is called.
                    if (view.isActive()) {
                        if (list_copy != null && list_copy.size() > 0) {
                            Collections.sort(list_copy, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareCampaigns((Campaign) o1, (Campaign) o2);
                                }

                                public int compareCampaigns(Campaign c1, Campaign c2) {
                                    // Sorts by descending rating: a higher getRating() returns -1
                                    // and comes first, so ratings 3.5 and 4.8 end up as 4.8, 3.5.
                                    if (c1.getRating() > c2.getRating()) {
                                        return -1;
                                    } else if (c1.getRating() < c2.getRating()) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                            view.showGames(list_copy);
                        } else {
                            view.showEmpty();
                        }
                    }
                }

                @Override
                public void onAdLoadError(String message) {
                    super.onAdLoadError(message);
                    // There is no retry on this path, so the next attempt comes with the next
                    // load().
                    GameBoxEvent.report(view.getEntry(), "9", null, null, null);

                    if (view.isActive()) {
                        view.showEmpty();
                    }
                }

                @Override
                public void onAdClick(Campaign campaign) {

                    // Routing the click through the view makes both of its reports fire.
                    view.reportClick();

                }
            });
            // The request starts only after the template and listener above are attached.
            handler.load();

        }

        @Override
        public void bindItem(GameWallAdapter.ItemHolder holder, Object item, boolean isTopOne) {
            final Campaign ca = (Campaign) item;
            double rating = ca.getRating();
            holder.itemView.setOnLongClickListener(null);
            String finalUrl = "http://localhost/none.png";

            String url = ca.getIconUrl();
            if (!TextUtils.isEmpty(url)) {
                finalUrl = url;
            }
            if (TextUtils.isEmpty(url)) {
                String url2 = ca.getImageUrl();
                if (!TextUtils.isEmpty(url2)) {
                    finalUrl = url2;
                }
            }
            if (isTopOne) {
                GameBoxEvent.report(view.getEntry(), "15", null, null, null);
            }
            Picasso.with(holder.icon.getContext()).load(finalUrl)
                    .placeholder(R.drawable.game_box_gamerecemand_default)
                    .transform(new IconTransformation()).into(holder.icon);
            holder.name.setText(ca.getAppName());

            // Ties this cell to the campaign in the handler, whose listener from loadAd reports
            // the click.
            handler.registerView(holder.itemView, ca);

            // The campaign's own rating is shown as String.valueOf gives it, so 4.5 appears as
            // "4.5".
            holder.rate.setText(String.valueOf(rating));
        }

        @Override
        public void destroy() {
            if (handler != null) {
                // Handles a destroy that runs before any loadAd has created a handler.
                handler.release();
            }
        }

    }

}
