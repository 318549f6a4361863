package beans;

import entities.Cart;
import entities.Product;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityGraph;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceUtil;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless
public class UseGraph {
	@PersistenceContext
	private EntityManager em;

	public List<Cart> getAll() {
		// DISTINCT keeps a cart from appearing once per item when the graph fetches its items.
		TypedQuery<Cart> query = em.createQuery("SELECT DISTINCT c FROM Cart c", Cart.class);
		String hit = "javax.persistence.loadgraph";
		EntityGraph<?> graph = em.getEntityGraph("cart.graph");
		// As a load graph, attributes outside the graph keep their mapped fetch type.
		query.setHint(hit, graph);
		List<Cart> ls = query.getResultList();

		PersistenceUtil util = em.getEntityManagerFactory().getPersistenceUnitUtil();
		// ls.get(0) throws when no cart exists, so this assumes at least one row.
		System.out.println(util.isLoaded(ls.get(0), "cartNumber"));
		System.out.println(util.isLoaded(ls.get(0), "items"));

		return ls;
	}


	public void create(Cart o) {
		em.persist(o);
	}

	public void create(Product p) {
		em.persist(p);
	}

	public int counts() {
		Query query = em.createQuery("SELECT COUNT(c) FROM Cart c");
		Object result = query.getSingleResult();
		// COUNT returns a Long; parsing its text yields an int and fails above the int range.
		return Integer.parseInt(String.valueOf(result));
	}
}
