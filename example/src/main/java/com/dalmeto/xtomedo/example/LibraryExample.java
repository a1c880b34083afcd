/*
 * Runs four demonstrations in turn on sample input and prints each result to standard output. It
 * splits a search string into terms with their word, number and date readings. It generates a
 * Patient record with a nested Address record. It changes a FHIR bundle's content to show the
 * effect on its signature. It checks two API versions for compatibility.
 */
package com.dalmeto.xtomedo.example;

import com.dalmeto.xtomedo.generator.javaclass.JavaClassGenerator;
import com.dalmeto.xtomedo.generator.javaclass.RecordComponent;
import com.dalmeto.xtomedo.generator.javaclass.RecordSignatureComponent;
import com.dalmeto.xtomedo.generator.javaclass.TypeComponent;
import com.dalmeto.xtomedo.search.SearchString;
import com.dalmeto.xtomedo.search.SearchTerm;
import com.dalmeto.xtomedo.ti_services.api.compatibility.ApiVersion;
import com.dalmeto.xtomedo.ti_services.api.compatibility.CompatibilityVerification;
import com.dalmeto.xtomedo.ti_services.api.compatibility.TIServiceIncompatibilityException;
import com.dalmeto.xtomedo.ti_services.api.erezept.FhirBundle;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.springframework.data.util.Pair;

/**
 * Calls the library as a caller would, on sample input, and prints what came back.
 */
public final class LibraryExample {

    /**
     * Private, so the class serves only through main.
     */
    private LibraryExample() {
    }

    public static void main(final String[] args) {
        System.out.println("== Search string \"Anna Berg 42 24.12.99\"");
        // Each term is printed with all three readings side by side, whichever of them apply.
        for (final SearchTerm term : new SearchString("Anna Berg 42 24.12.99").getTerms()) {
            System.out.println(term.getTerm() + ": word=" + term.getWordRep() + ", number=" + term.getLongRep()
                    + ", date=" + term.getDateRep());
        }

        System.out.println();
        System.out.println("== Generated record");
        // Patient gets the components name as String and age as int; Address takes a single List
        // of String component.
        final JavaClassGenerator generator = new JavaClassGenerator(RecordSignatureComponent.builder()
                .name("Patient")
                .attributes(List.of(Pair.of(TypeComponent.of(String.class), "name"), Pair.of(TypeComponent.INT, "age")))
                .build(), Path.of("com.example.patients"))
                .addRecord(RecordComponent.builder().name("Address")
                        .parameters(Map.of("lines", TypeComponent.generic(TypeComponent.of(List.class), TypeComponent.of(String.class))))
                        .build());
        // Only content is printed; generate, which the tests use to write the file, is not called
        // here.
        System.out.println(generator.content());

        System.out.println();
        System.out.println("== FHIR bundle");
        final FhirBundle bundle = new FhirBundle("<Bundle/>", "<Signed/>");
        System.out.println("before: " + bundle + ", signed=" + bundle.isSigned());
        // The new content differs from the old, so the signature is dropped: signed turns false
        // and changed true.
        bundle.setContent("<Bundle id=\"1\"/>");
        System.out.println("after:  " + bundle + ", signed=" + bundle.isSigned() + ", changed=" + bundle.isContentChanged());

        System.out.println();
        System.out.println("== API versions");
        // With a current version of 1.0, the first check passes and 2.0 fails, so its exception
        // message is printed instead.
        for (final ApiVersion version : List.of(CompatibilityVerification.getCurrentVersion(), new ApiVersion(2, 0))) {
            try {
                CompatibilityVerification.verify(version);
                System.out.println(version + ": compatible");
            } catch (TIServiceIncompatibilityException e) {
                System.out.println(version + ": " + e.getMessage());
            }
        }
    }
}
