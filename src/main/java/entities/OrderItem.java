/*
 * JPA entity that records how many units of one product sit in one cart, keyed by a generated id;
 * only the quantity and the product can be read back.
 */
package entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class OrderItem implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id = null;

    private int quantity;

    @ManyToOne
    private Product product;

    // Owning side of Cart.items.
    @ManyToOne
    private Cart cart;

    public OrderItem() {

    }

    public OrderItem(int quantity, Product product, Cart cart) {
        this.quantity = quantity;
        this.product = product;
        this.cart = cart;
    }

    public int getQuantity() {
        return quantity;
    }

    public Product getProduct() {
        return product;
    }
}
