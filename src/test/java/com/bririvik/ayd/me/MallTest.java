/*
 * Exercises the points mall through its screens: browsing and favouriting goods, the cart,
 * redeeming with points and the exchange order list. Tests seed the store through user, address
 * and cart, move points with store.move, then check list rows, toasts, and the score and rows left
 * in the store. Product 1 costs 30 points and product 2 costs 20, and the totals below are built
 * from those prices.
 */
package com.bririvik.ayd.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.mall.*;
import com.bririvik.ayd.activity.me.ExchangeDetailActivity;
import com.bririvik.ayd.activity.me.MyExchangeActivity;
import com.bririvik.ayd.activity.service.ShopActivity;
import com.bririvik.ayd.model.Goods;
import com.bririvik.ayd.model.GoodsCate;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The points mall: goods, favourites, cart, redemption with points, exchange orders, the points log. */
public class MallTest extends MeBase {

    /**
     * The driver's stored record; the score checks read it after each step.
     */
    JsonObject user() {
        return store.find("user", "username", DRIVER);
    }

    /**
     * A default address with id 7 for the driver; redemption refuses to confirm until one exists.
     */
    void address() {
        store.add("address", json("id", 7, "user_id", "u" + DRIVER, "receivername", "张三", "mobile", "13900000001", "province", "广东省",
                "city", "广州市", "county", "天河区", "town", "石牌街道", "address", "天河路1号", "is_default", "true"));
    }

    /**
     * One cart line for the driver, with product id and quantity stored as numbers.
     */
    void cart(int productId, int num) {
        JsonObject c = json("user_id", "u" + DRIVER);
        c.addProperty("productId", productId);
        c.addProperty("num", num);
        store.add("cart", c);
    }

    @Test
    public void browsesGoodsFavouritesOneAndFillsTheCart() {
        login(DRIVER, "3");
        ShopActivity shop = open(ShopActivity.class);
        RecyclerView grid = shop.findViewById(R.id.xianshirv);
        // The grid lists each good's name beside its points price.
        has(rows(grid), "移动电源", "30", "保温杯", "20");
        for (int i = 0; i < 2; i++) {
            row(grid, i).performClick();
            MallDetailActivity d = (MallDetailActivity) next(shop);
            has(shown(d), i == 0 ? "积分:30" : "积分:20");
            // Only the first good is favourited, so the favourites list below must hold it and not
            // the second.
            if (i == 0) {
                click(d, R.id.collectToogle);
                assertEquals("1", store.find("favorite", "user_id", "u" + DRIVER).get("product_id").getAsString());
            }
            // Both goods go to the cart, giving two cart rows.
            click(d, R.id.addtocartBtn);
            assertEquals("加入购物车成功", toast());
        }
        assertEquals(2, store.list("cart").size());
        click(shop, R.id.collectBtn);
        List<String> favourites = rows(next(shop).findViewById(R.id.mlistview));
        assertTrue(favourites.contains("移动电源"));
        assertFalse(favourites.contains("保温杯"));
    }

    @Test
    public void browsesCategoryAndRanking() {
        login(DRIVER, "3");
        GoodsCate top = new GoodsCate();
        top.setCode(2);
        top.setName("生活");
        // The category screen takes its parent GoodsCate as an extra; category 2 lists a single
        // subcategory.
        MallCateListActivity cates = start(MallCateListActivity.class, new Intent(shop(), MallCateListActivity.class).putExtra("GoodsCate", top));
        RecyclerView list = cates.findViewById(R.id.mlistview);
        assertEquals(Arrays.asList("水杯"), rows(list));
        row(list, 0).performClick();
        List<String> goods = rows(next(cates).findViewById(R.id.mlistview));
        assertTrue(goods.contains("保温杯"));
        assertFalse(goods.contains("移动电源"));
        // tabid 2 selects a ranking in which 保温杯 must come before 移动电源.
        goods = rows(start(MallListActivity.class, new Intent(cates, MallListActivity.class).putExtra("Goods", new Goods()).putExtra("tabid", 2))
                .findViewById(R.id.mlistview));
        assertTrue(goods.indexOf("保温杯") < goods.indexOf("移动电源"));
    }

    ShopActivity shop() {
        return open(ShopActivity.class);
    }

    @Test
    public void redeemsTheCartWithPointsAndTracksTheOrder() {
        login(DRIVER, "3");
        // The driver starts with 100 points credited as a sign-in entry, which reappears in the
        // points log at the end.
        store.move(user(), "score", 100, "sign", "签到");
        address();
        cart(1, 1);
        cart(2, 2);
        ShopActivity shop = shop();
        click(shop, R.id.cartBtn);
        ShoppingCartActivity cart = (ShoppingCartActivity) next(shop);
        RecyclerView list = cart.findViewById(R.id.recycler);
        has(rows(list), "移动电源", "1", "保温杯", "2");
        // Selecting all gives 30 × 1 + 20 × 2 = 70 points.
        click(cart, R.id.checkbox_all);
        TextView total = cart.findViewById(R.id.tv_total_price);
        assertEquals("70积分", total.getText().toString());
        // The goods sit at adapter positions 1 and 2; raising the first to 2 and lowering the
        // second to 1 gives 30 × 2 + 20 × 1 = 80, and the new quantity is written back to the
        // store.
        row(list, 1).findViewById(R.id.add).performClick();
        idle();
        row(list, 2).findViewById(R.id.reduce).performClick();
        idle();
        assertEquals("2", ((TextView) row(list, 1).findViewById(R.id.textViewNum)).getText().toString());
        assertEquals("1", ((TextView) row(list, 2).findViewById(R.id.textViewNum)).getText().toString());
        assertEquals("80积分", total.getText().toString());
        assertEquals(2, store.list("cart").get(0).get("num").getAsInt());
        click(cart, R.id.btn_go_to_pay);
        MallConfirmOrderActivity confirm = (MallConfirmOrderActivity) next(cart);
        has(shown(confirm), "张三", "80");
        click(confirm, R.id.confirm);
        assertEquals("兑换成功", toast());
        // Redeeming 80 of 100 points leaves 20 and empties the cart.
        assertEquals(20, user().get("score").getAsInt());
        assertTrue(store.list("cart").isEmpty());
        MyExchangeActivity exchange = (MyExchangeActivity) next(confirm);
        RecyclerView orders = exchange.findViewById(R.id.contentViewPager).findViewById(R.id.listview);
        // The order row joins the goods names with 、 and shows the total and a
        // waiting-for-shipment state.
        has(rows(orders), "移动电源、保温杯", "80", "等待发货");
        row(orders, 0).performClick();
        assertEquals("订单已提交，积分已扣除，等待发货", ((TextView) next(exchange).findViewById(R.id.tracktv)).getText().toString());
        click(shop, R.id.myscoreBtn);
        // The points log shows the redemption as -80 with a balance of 20, and the earlier
        // 100-point sign-in.
        has(rows(next(shop).findViewById(R.id.mlistview)), "-80", "20", "积分兑换：移动电源、保温杯", "100", "签到");
    }

    @Test
    public void redemptionNeedsAnAddressAndEnoughPointsAndLeavesTheCart() {
        login(DRIVER, "3");
        // 20 points against a 30-point good, so the redemption from the detail screen below must
        // fail on points first.
        store.move(user(), "score", 20, "sign", "签到");
        cart(1, 2);
        ShopActivity shop = shop();
        click(shop, R.id.cartBtn);
        ShoppingCartActivity cart = (ShoppingCartActivity) next(shop);
        // Leaving the cart unbought and destroying it, so only the detail screen's redemption
        // follows.
        click(cart, R.id.backBtn);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(cart); // the system destroys the finished screen
        row(shop.findViewById(R.id.xianshirv), 0).performClick();
        MallDetailActivity d = (MallDetailActivity) next(shop);
        click(d, R.id.exchangeBtns);
        MallConfirmOrderActivity confirm = (MallConfirmOrderActivity) next(d);
        click(confirm, R.id.confirm);
        // Without an address the confirm stops before points are checked.
        assertEquals("请设置默认收货地址", toast());
        address();
        // The confirm screen is restarted with its own intent so it loads the address just added.
        confirm = start(MallConfirmOrderActivity.class, confirm.getIntent());
        click(confirm, R.id.confirm);
        // 20 points are short of the price, so neither the score nor the order table changes.
        assertEquals("积分不足", toast());
        assertEquals(20, user().get("score").getAsInt());
        assertTrue(store.list("goods_order").isEmpty());
        // Ten more points make 30, enough for one unit; this redemption leaves the cart line at
        // quantity 2.
        store.move(user(), "score", 10, "sign", "签到");
        click(confirm, R.id.confirm);
        assertEquals("兑换成功", toast());
        assertEquals(2, store.list("cart").get(0).get("num").getAsInt());
    }

    @Test
    public void orderRatingOpensFromItsIntent() {
        has(texts(open(MallOrderJudgeActivity.class).findViewById(R.id.topbar)), "评价兑换订单");
    }

    @Test
    public void cartCountsItsGoodsOnceLoaded() {
        login(DRIVER, "3");
        cart(1, 1);
        cart(2, 2);
        ShopActivity shop = shop();
        click(shop, R.id.cartBtn);
        ShoppingCartActivity cart = (ShoppingCartActivity) next(shop);
        // The title counts cart lines, two here, not units, which total three.
        assertEquals("购物车(2)", ((TextView) cart.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void cartKeepsOneOfAGoodsOnReduce() {
        login(DRIVER, "3");
        cart(1, 1);
        ShopActivity shop = shop();
        click(shop, R.id.cartBtn);
        RecyclerView list = next(shop).findViewById(R.id.recycler);
        // Reducing a quantity of 1 keeps it at 1 on screen and in the store.
        row(list, 1).findViewById(R.id.reduce).performClick();
        idle();
        assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.textViewNum)).getText().toString());
        assertEquals(1, store.list("cart").get(0).get("num").getAsInt());
    }

    @Test
    public void exchangeOrdersLoadTheirSecondPageNext() {
        login(DRIVER, "3");
        // Twelve waiting orders for the driver, more than the first load shows.
        for (int i = 1; i <= 12; i++) {
            store.add("goods_order", json("order_key", "K" + i, "user_id", "u" + DRIVER, "status", "waiting_shipment", "goods_name", "兑换" + i));
        }
        MyExchangeActivity exchange = open(MyExchangeActivity.class);
        RecyclerView orders = exchange.findViewById(R.id.contentViewPager).findViewById(R.id.listview);
        // The first load holds 兑换12 and 兑换8, newest first; a simulated second later the next page
        // adds 兑换7 and 兑换3.
        has(rows(orders), "兑换12", "兑换8");
        idleFor(1000);
        has(rows(orders), "兑换7", "兑换3");
    }
}
