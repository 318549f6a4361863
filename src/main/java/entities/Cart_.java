/*
 * Static JPA metamodel for Cart; the persistence provider fills these null fields at startup so
 * Criteria queries reference Cart attributes type-safely.
 */
package entities;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;

@javax.persistence.metamodel.StaticMetamodel( Cart.class)
public class Cart_ {
    public static volatile SingularAttribute<Cart, String> cartNumber;
    public static volatile SingularAttribute<Cart, Long> id;
    public static volatile SingularAttribute<Cart, Integer> version;
    /**
     * Collection-valued, so Criteria queries reach OrderItem through a join.
     */
    public static volatile SetAttribute<Cart, OrderItem> items;
}
