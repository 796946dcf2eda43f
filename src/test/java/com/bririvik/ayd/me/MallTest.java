package com.bririvik.ayd.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.mall.MallCateListActivity;
import com.bririvik.ayd.activity.mall.MallConfirmOrderActivity;
import com.bririvik.ayd.activity.mall.MallDetailActivity;
import com.bririvik.ayd.activity.mall.MallListActivity;
import com.bririvik.ayd.activity.mall.MallOrderJudgeActivity;
import com.bririvik.ayd.activity.mall.MyScoreActivity;
import com.bririvik.ayd.activity.mall.ShoppingCartActivity;
import com.bririvik.ayd.activity.me.ExchangeDetailActivity;
import com.bririvik.ayd.activity.me.MyExchangeActivity;
import com.bririvik.ayd.activity.service.ShopActivity;
import com.bririvik.ayd.model.Goods;
import com.bririvik.ayd.model.GoodsCate;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The points mall (G1–G8): goods, favourites, cart, redemption with points, exchange orders, the points log. */
public class MallTest extends MeBase {
    static final String DRIVER = "13800000003";

    ShopActivity shop() {
        return start(ShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class));
    }

    JsonObject user() {
        return store.find("user", "username", DRIVER);
    }

    void address(String name) {
        JsonObject a = new JsonObject();
        a.addProperty("id", 7);
        a.addProperty("user_id", "u" + DRIVER);
        a.addProperty("receivername", name);
        a.addProperty("mobile", "13900000001");
        a.addProperty("province", "广东省");
        a.addProperty("city", "广州市");
        a.addProperty("county", "天河区");
        a.addProperty("town", "石牌街道");
        a.addProperty("address", "天河路1号");
        a.addProperty("is_default", "true");
        store.add("address", a);
    }

    void cart(int productId, int num) {
        JsonObject c = new JsonObject();
        c.addProperty("user_id", "u" + DRIVER);
        c.addProperty("productId", productId);
        c.addProperty("num", num);
        store.add("cart", c);
    }

    @Test
    public void browsesGoodsFavouritesOneAndFillsTheCart() {
        login(DRIVER, "3");
        ShopActivity shop = shop();
        RecyclerView grid = shop.findViewById(R.id.xianshirv);
        assertTrue(rows(grid).containsAll(Arrays.asList("移动电源", "30", "保温杯", "20")));
        for (int i = 0; i < 2; i++) {
            row(grid, i).performClick();
            MallDetailActivity d = (MallDetailActivity) next(shop);
            assertTrue(texts(d.findViewById(android.R.id.content)).contains(i == 0 ? "积分:30" : "积分:20"));
            if (i == 0) {
                d.findViewById(R.id.collectToogle).performClick();
                idle();
                assertEquals("1", store.find("favorite", "user_id", "u" + DRIVER).get("product_id").getAsString());
            }
            d.findViewById(R.id.addtocartBtn).performClick();
            idle();
            assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(2, store.list("cart").size());
        shop.findViewById(R.id.collectBtn).performClick();
        MallListActivity favourites = (MallListActivity) next(shop);
        List<String> shown = rows(favourites.findViewById(R.id.mlistview));
        assertTrue(shown.contains("移动电源"));
        assertTrue(!shown.contains("保温杯"));
    }

    @Test
    public void browsesCategoryAndRanking() {
        login(DRIVER, "3");
        GoodsCate top = new GoodsCate();
        top.setCode(2);
        top.setName("生活");
        MallCateListActivity cates = start(MallCateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallCateListActivity.class).putExtra("GoodsCate", top));
        RecyclerView list = cates.findViewById(R.id.mlistview);
        assertEquals(Arrays.asList("水杯"), rows(list));
        row(list, 0).performClick();
        List<String> goods = rows(((MallListActivity) next(cates)).findViewById(R.id.mlistview));
        assertTrue(goods.contains("保温杯"));
        assertTrue(!goods.contains("移动电源"));
        MallListActivity rank = start(MallListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MallListActivity.class)
                .putExtra("Goods", new Goods()).putExtra("tabid", 2));
        goods = rows(rank.findViewById(R.id.mlistview));
        assertTrue(goods.indexOf("保温杯") < goods.indexOf("移动电源"));
    }

    @Test
    public void redeemsTheCartWithPointsAndTracksTheOrder() {
        login(DRIVER, "3");
        store.move(user(), "score", 100, "sign", "签到");
        address("张三");
        cart(1, 1);
        cart(2, 2);
        ShopActivity shop = shop();
        shop.findViewById(R.id.cartBtn).performClick();
        ShoppingCartActivity cart = (ShoppingCartActivity) next(shop);
        assertTrue(rows(cart.findViewById(R.id.recycler)).containsAll(Arrays.asList("移动电源", "1", "保温杯", "2")));
        cart.findViewById(R.id.checkbox_all).performClick();
        idle();
        assertEquals("70积分", ((TextView) cart.findViewById(R.id.tv_total_price)).getText().toString());
        cart.findViewById(R.id.btn_go_to_pay).performClick();
        MallConfirmOrderActivity confirm = (MallConfirmOrderActivity) next(cart);
        assertTrue(texts(confirm.findViewById(android.R.id.content)).containsAll(Arrays.asList("张三", "70")));
        confirm.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(30, user().get("score").getAsInt());
        assertTrue(store.list("cart").isEmpty());
        MyExchangeActivity exchange = (MyExchangeActivity) next(confirm);
        RecyclerView orders = exchange.findViewById(R.id.contentViewPager).findViewById(R.id.listview);
        assertTrue(rows(orders).containsAll(Arrays.asList("移动电源、保温杯", "70", "等待发货")));
        row(orders, 0).performClick();
        ExchangeDetailActivity detail = (ExchangeDetailActivity) next(exchange);
        assertEquals("订单已提交，积分已扣除，等待发货", ((TextView) detail.findViewById(R.id.tracktv)).getText().toString());
        shop.findViewById(R.id.myscoreBtn).performClick();
        MyScoreActivity log = (MyScoreActivity) next(shop);
        assertTrue(rows(log.findViewById(R.id.mlistview)).containsAll(Arrays.asList("-70", "30", "积分兑换：移动电源、保温杯", "100", "签到")));
    }

    @Test
    public void redemptionNeedsAnAddressAndEnoughPoints() {
        login(DRIVER, "3");
        store.move(user(), "score", 20, "sign", "签到");
        ShopActivity shop = shop();
        row(shop.findViewById(R.id.xianshirv), 0).performClick();
        MallDetailActivity d = (MallDetailActivity) next(shop);
        d.findViewById(R.id.exchangeBtns).performClick();
        MallConfirmOrderActivity confirm = (MallConfirmOrderActivity) next(d);
        confirm.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("请设置默认收货地址", ShadowToast.getTextOfLatestToast());
        address("张三");
        confirm = start(MallConfirmOrderActivity.class, confirm.getIntent());
        confirm.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(20, user().get("score").getAsInt());
        assertTrue(store.list("goods_order").isEmpty());
    }

    @Test
    public void orderRatingOpensFromItsIntent() {
        MallOrderJudgeActivity a = start(MallOrderJudgeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MallOrderJudgeActivity.class));
        assertTrue(texts(a.findViewById(R.id.topbar)).contains("评价兑换订单"));
    }
}
