/*
 * Stateless EJB that stores and reads Cart and Product entities through an EntityManager injected
 * by the container. getAll loads every cart with the "cart.graph" entity graph, which Cart
 * declares, so each cart's number, items and item products come back populated. It then prints
 * whether the first cart's attributes were loaded.
 */
package beans;

import entities.Cart;
import entities.Product;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityGraph;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceUtil;
import javax.persistence.TypedQuery;

@Stateless
public class UseGraph {

    @PersistenceContext
    private EntityManager em;

    public List<Cart> getAll() {
        TypedQuery<Cart> query = em.createQuery("SELECT DISTINCT c FROM Cart c", Cart.class);

        EntityGraph<?> graph = em.getEntityGraph("cart.graph");
        // As a load graph, attributes named in the graph are fetched eagerly, and all other
        // attributes keep the fetch type in their mapping.
        query.setHint("javax.persistence.loadgraph", graph);

        List<Cart> ls = query.getResultList();

        PersistenceUtil util = em.getEntityManagerFactory().getPersistenceUnitUtil();
        // The isEmpty check keeps ls.get(0) from throwing when there are no carts.
        if (null != util && !ls.isEmpty()) {
            System.out.println(util.isLoaded(ls.get(0), "cartNumber"));
            System.out.println(util.isLoaded(ls.get(0), "items"));
        }

        return ls;
    }

    public void create(Cart cart) {
        em.persist(cart);
    }

    public void create(Product product) {
        em.persist(product);
    }

    public int counts() {
        Object o = em.createQuery("SELECT COUNT(c) FROM Cart c").getSingleResult();
        // JPQL COUNT returns a Long, which is turned into text and parsed, so a count above
        // Integer.MAX_VALUE throws NumberFormatException.
        return Integer.parseInt(String.valueOf(o));
    }
}
