Legge due righe e di ciascuna stampa il primo carattere e quello che lo segue: digitate per esempio a e poi x
>++++++++++<,.+.>.<,.+.>.
