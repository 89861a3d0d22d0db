package com.velvetia.bajajdigital.features.checkout.cart;

import static org.junit.Assert.assertEquals;

import com.velvetia.bajajdigital.Issue6Test;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import org.junit.Test;

/** J15, J16, J20-J22: the cart from the product detail to the cart screen's footer. */
public class CartJobsTest extends Issue6Test {

    @Test
    public void addsAProductToTheCartFromItsDetail() {
        ContainerActivity home = openDetail("Nimbus N5 64 GB");
        assertEquals("Cart (0)", menu(home, R.id.action_cart));
        tapForToast(home.findViewById(R.id.ll_addToCart), "The product has been added to your shopping cart");
        assertEquals("Cart (1)", menu(home, R.id.action_cart));
    }
}
