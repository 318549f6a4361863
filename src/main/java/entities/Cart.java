/*
 * JPA entity for a cart, with a generated id, a version for optimistic locking, a cart number and
 * a one-to-many set of OrderItem. The named entity graph "cart.graph" covers cartNumber and items,
 * and its "items" subgraph adds each item's product. Applied as a load graph, it fetches a cart,
 * its items and their products together, even though items is mapped LAZY.
 */
package entities;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedAttributeNode;
import javax.persistence.NamedEntityGraph;
import javax.persistence.NamedSubgraph;
import javax.persistence.OneToMany;
import javax.persistence.Version;

@Entity
@NamedEntityGraph(name = "cart.graph",
        attributeNodes = {
                @NamedAttributeNode("cartNumber"),
                @NamedAttributeNode(value = "items", subgraph = "items")},
        subgraphs = @NamedSubgraph(name = "items", attributeNodes = @NamedAttributeNode("product")))
public class Cart implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id = null;

    @Version
    private int version = 0;

    private String cartNumber;

    // mappedBy makes OrderItem's cart field the owner of the relation, so the foreign key is
    // written from that side. CascadeType.ALL passes persist, merge and remove on to every item in
    // the set.
    @OneToMany(mappedBy = "cart", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private Set<OrderItem> items = new HashSet<>();

    public Cart() {

    }

    public Cart(String cartNumber, Set<OrderItem> items) {
        this.cartNumber = cartNumber;
        // Keeps the passed set itself, so later changes made through the caller's reference also
        // change this cart's items.
        this.items = items;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(String cartNumber) {
        this.cartNumber = cartNumber;
    }

    public Set<OrderItem> getItems() {
        return items;
    }

    public void setItems(Set<OrderItem> items) {
        this.items = items;
    }
}
